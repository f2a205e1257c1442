/*
 * Push command whose execute and unExecute are both empty, so running it has no effect and its
 * message is never read.
 */
package com.selnorel.infodelivery.client.android.commands;

import android.app.Application;

import com.selnorel.infodelivery.client.logger.api.Logger;

public final class PushedConfigCommand extends PushCommandBase {

    public PushedConfigCommand(final Logger logger, Application application) {
        super(logger, application);
    }

    @Override
    public void execute() {

    }

    @Override
    public void unExecute() {
    }

}
