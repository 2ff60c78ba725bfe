/*
 * Wraps a HelpActivity so that launching LoginActivity from it can be handed to anything that runs
 * a Runnable; run starts the activity before calling overridePendingTransition, since Android
 * applies the override to the transition just requested.
 */
package com.nornerio.superear.ui;

import android.content.Intent;

import com.nornerio.superear.MResource;

// Opens the login screen, sliding it up from the bottom.
class HelpLoginRunnable implements Runnable {

    final HelpActivity owner;

    HelpLoginRunnable(HelpActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Intent intent = new Intent(owner, LoginActivity.class);
        owner.startActivity(intent);
        int enterAnim = MResource.getIdByName(owner.getApplication(), "anim", "k_push_buttom_in");
        int exitAnim = MResource.getIdByName(owner.getApplication(), "anim", "k_no_anim");
        owner.overridePendingTransition(enterAnim, exitAnim);
    }
}
