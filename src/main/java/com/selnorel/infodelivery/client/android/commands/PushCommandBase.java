/*
 * Base for commands that run in response to a push message. It holds the Application and the
 * Message that setMessage supplies, and offers showAlert to display the message's alert. message
 * starts as null, so setMessage must be called before execute in any subclass that reads the
 * message.
 */
package com.selnorel.infodelivery.client.android.commands;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.selnorel.infodelivery.client.common.command.AbstractCommand;
import com.selnorel.infodelivery.client.logger.api.Logger;
import com.selnorel.notification.provider.push.common.Message;

abstract public class PushCommandBase extends AbstractCommand {
	private final Application application;

    private Message message;

    public PushCommandBase(final Logger logger, Application application) {
		super(logger);
		this.application = application;
	}

    public Application getApplication() {
        return application;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }

    /**
     * Shows the message's alert as a toast; posted to the main thread, as execute may run on the
     * push service's thread.
     */
    protected void showAlert() {
        // The alert text is read now, on the calling thread, so the posted Runnable shows this
        // text even if setMessage replaces the message later.
        final String alert = message.getAlert();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                Toast.makeText(application, alert, Toast.LENGTH_LONG).show();
            }
        });
    }
}
