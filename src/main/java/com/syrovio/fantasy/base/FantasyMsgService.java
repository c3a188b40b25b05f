/*
 * Firebase Cloud Messaging service whose new-token callback only passes the token to the
 * superclass.
 */
package com.syrovio.fantasy.base;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;

public class FantasyMsgService extends FirebaseMessagingService {

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
    }

}
