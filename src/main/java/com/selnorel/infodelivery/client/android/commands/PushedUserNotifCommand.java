/*
 * execute posts the alert of the message set through setMessage as a long toast on the main
 * thread. unExecute is empty and cannot withdraw the toast.
 */
package com.selnorel.infodelivery.client.android.commands;

import android.app.Application;

import com.selnorel.infodelivery.client.logger.api.Logger;

/**
 * Shows the pushed message's alert to the user.
 */
public final class PushedUserNotifCommand extends PushCommandBase {

    public PushedUserNotifCommand(final Logger logger, Application application) {
        super(logger, application);
    }

    @Override
    public void execute() {
        showAlert();
    }

    @Override
    public void unExecute() {
    }

}
