/*
 * Inflates each generated view binding once with an activity's inflater. A layout whose views no
 * longer match its binding class then fails here rather than on a screen at run time.
 */
package com.nornerio.superear;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import com.nornerio.superear.databinding.ActivityCodeBinding;
import com.nornerio.superear.databinding.ActivityForgetBinding;
import com.nornerio.superear.databinding.ActivityLaunchBinding;
import com.nornerio.superear.databinding.ActivityLoginBinding;
import com.nornerio.superear.databinding.ActivityPasswordBinding;
import com.nornerio.superear.databinding.ActivityRegisterBinding;
import com.nornerio.superear.databinding.FragmentCustomBinding;
import com.nornerio.superear.databinding.FragmentPersonalBinding;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindingTest {

    /**
     * One MainActivity is set up only to supply a themed inflater, which all eight bindings share.
     */
    @Test
    public void everyBindingInflatesItsLayout() {
        // Themed like the app's screens, which the AppCompat and ConstraintLayout views need.
        LayoutInflater inflater = Robolectric.setupActivity(MainActivity.class).getLayoutInflater();
        // bind() throws for a view that its layout lacks.
        List<ViewBinding> bindings = Arrays.asList(
                ActivityCodeBinding.inflate(inflater),
                ActivityForgetBinding.inflate(inflater),
                ActivityLaunchBinding.inflate(inflater),
                ActivityLoginBinding.inflate(inflater),
                ActivityPasswordBinding.inflate(inflater),
                ActivityRegisterBinding.inflate(inflater),
                FragmentCustomBinding.inflate(inflater),
                FragmentPersonalBinding.inflate(inflater));
        // Reaching this loop means every inflate returned; each root is then also checked to be
        // non-null.
        for (ViewBinding binding : bindings) {
            assertNotNull(binding.getRoot());
        }
    }
}
