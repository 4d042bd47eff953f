package com.ralvevex.app645.fragments.account;

import android.widget.EditText;
import android.view.View;

import com.google.gson.JsonElement;
import com.ralvevex.app645.AppStart;
import com.ralvevex.app645.R;
import com.ralvevex.app645.activities.MenuActivity;
import com.ralvevex.app645.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 22: sign up, then log in with the new account; a wrong password shows the mapped message. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {

    @Test
    public void signUpThenLogInWithTheNewAccount() {
        MenuActivity menu = AppStart.launch();
        AppStart.openDrawerItem(menu, "Settings");
        View login = AppStart.visible(menu, LoginFragment.class).getView();
        login.findViewById(R.id.additional_button).performClick();
        AppStart.settle();

        View signUp = AppStart.visible(menu, SignInFragment.class).getView();
        ((EditText) signUp.findViewById(R.id.email_edit)).setText("dana@example.com");
        ((EditText) signUp.findViewById(R.id.password_edit)).setText("dana1234");
        ((EditText) signUp.findViewById(R.id.confirm_password_edit)).setText("dana1234");
        signUp.findViewById(R.id.terms_check).performClick();
        signUp.findViewById(R.id.main_button).performClick();
        AppStart.settle(1000);

        boolean registered = false;
        for (JsonElement user : StandInServer.shared().data().getAsJsonArray("users")) {
            registered |= "dana@example.com".equals(user.getAsJsonObject().get("email").getAsString());
        }
        assertTrue(registered);
        login = AppStart.visible(menu, LoginFragment.class).getView();
        assertEquals("dana@example.com", ((EditText) login.findViewById(R.id.email_edit)).getText().toString());

        ((EditText) login.findViewById(R.id.password_edit)).setText("wrong-password");
        login.findViewById(R.id.main_button).performClick();
        AppStart.settle(1000);
        assertEquals(menu.getString(R.string.ERROR_USERNAME_OR_PASSWORD_IS_INVALID), ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.password_edit)).setText("dana1234");
        login.findViewById(R.id.main_button).performClick();
        AppStart.settle(1000);
        AppStart.visible(menu, UserAccountFragment.class);
    }
}
