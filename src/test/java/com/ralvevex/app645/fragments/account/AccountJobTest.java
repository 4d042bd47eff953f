package com.ralvevex.app645.fragments.account;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.view.View;

import com.google.gson.JsonElement;
import com.ralvevex.app645.AppStart;
import com.ralvevex.app645.R;
import com.ralvevex.app645.activities.MenuActivity;
import com.ralvevex.app645.fragments.profile.MyProfileFragment;
import com.ralvevex.app645.standin.StandInServer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign up, log in with the new account (a wrong password shows the mapped message); social login. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {

    @Test
    public void signUpThenLogInWithTheNewAccount() {
        MenuActivity menu = AppStart.launch();
        AppStart.openDrawerItem(menu, "Settings");
        menu = AppStart.rotate(menu);
        // the login screen comes back once, with no restored copy beside it
        assertEquals(1, AppStart.visible(menu, UserLoginFragment.class).getChildFragmentManager().getFragments().size());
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

        // a date picked after a rotation reaches the account screen
        AppStart.openDrawerItem(menu, "My profile");
        AppStart.visible(menu, MyProfileFragment.class).getView().findViewById(R.id.edit_profile_button).performClick();
        AppStart.settle();
        AppStart.visible(menu, UserAccountFragment.class).getView().findViewById(R.id.birthday_text).performClick();
        AppStart.settle();
        menu = AppStart.rotate(menu);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.settle();
        TextView birthday = (TextView) AppStart.visible(menu, UserAccountFragment.class).getView().findViewById(R.id.birthday_text);
        assertFalse(birthday.getText().toString().isEmpty());
    }

    /** The Facebook button opens the sign-in page; the account picked there is logged in. */
    @Test
    public void socialLoginThroughTheServersPage() throws Exception {
        MenuActivity menu = AppStart.launch();
        AppStart.openDrawerItem(menu, "Settings");
        AppStart.visible(menu, LoginFragment.class).getView().findViewById(R.id.login_with_facebook).performClick();
        AppStart.settle();

        WebView web = (WebView) AppStart.visible(menu, WebSocialLoginFragment.class).getView().findViewById(R.id.web_view);
        String page = read(new URL(shadowOf(web).getLastLoadedUrl()));
        Matcher anna = Pattern.compile("id=\"user1\" href=\"([^\"]+)\"").matcher(page);
        assertTrue(page, anna.find());
        HttpURLConnection pick = (HttpURLConnection) new URL(anna.group(1).replace("&amp;", "&")).openConnection();
        pick.setInstanceFollowRedirects(false);
        String redirect = pick.getHeaderField("Location");
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect));
        AppStart.settle(1000);

        View account = AppStart.visible(menu, UserAccountFragment.class).getView();
        assertEquals("Anna", ((EditText) account.findViewById(R.id.first_name)).getText().toString());
    }

    private static String read(URL url) throws Exception {
        try (Scanner scanner = new Scanner(url.openStream(), "UTF-8").useDelimiter("\\A")) {
            return scanner.next();
        }
    }
}
