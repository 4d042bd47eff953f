package com.ralvevex.app645.components.network;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.ralvevex.app645.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ServerErrorConverterTest {

    @Test
    public void serverKeysMapToTheirMessages() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getString(R.string.ERROR_USERNAME_OR_PASSWORD_IS_INVALID),
                context.getString(ServerErrorConverter.getResourceIdByErrorMessage("ERROR_USERNAME_OR_PASSWORD_IS_INVALID")));
        assertEquals("The e-mail or password is invalid.",
                context.getString(ServerErrorConverter.getResourceIdByErrorMessage("ERROR_USERNAME_OR_PASSWORD_IS_INVALID")));
        // the one key without the ERROR_ prefix; an unknown key maps to nothing
        assertEquals(R.string.ERROR_AN_INTERNAL_SERVER_ERROR,
                (int) ServerErrorConverter.getResourceIdByErrorMessage("AN_INTERNAL_SERVER_ERROR"));
        assertNull(ServerErrorConverter.getResourceIdByErrorMessage("error_username_or_password_is_invalid"));
    }
}
