package com.nornerio.superear.ui;

import android.content.Intent;

import com.nornerio.superear.MResource;

// Opens the login screen, sliding it up from the bottom.
class HelpLoginRunnable implements Runnable {

    final HelpActivity owner;

    HelpLoginRunnable(HelpActivity host) {
        this.owner = host;
    }

    @Override
    public void run() {
        HelpActivity activity = this.owner;
        Intent intent = new Intent(this.owner, LoginActivity.class);
        activity.startActivity(intent);
        HelpActivity host = this.owner;
        int enterAnim = MResource.getIdByName(host.getApplication(), "anim", "k_push_buttom_in");
        int exitAnim = MResource.getIdByName(this.owner.getApplication(), "anim", "k_no_anim");
        host.overridePendingTransition(enterAnim, exitAnim);
    }
}
