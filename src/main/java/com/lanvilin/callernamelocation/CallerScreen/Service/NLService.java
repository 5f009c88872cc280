package com.lanvilin.callernamelocation.CallerScreen.Service;

import android.service.notification.NotificationListenerService;

/**
 * The app's notification listener. Being enabled as one lets the in-call overlay reach the
 * telecom media session (MediaSessionManager.getActiveSessions) to answer a call.
 */
public class NLService extends NotificationListenerService {
}
