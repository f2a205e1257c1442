package com.selnorel.infodelivery.client.android.commands;

import android.app.Application;

import com.selnorel.infodelivery.client.common.naming.impl.NameServiceFactory;
import com.selnorel.infodelivery.client.logger.api.Logger;
import com.selnorel.infodelivery.client.persistentstore.api.PersistentStore;

/**
 * Remote wipe: empties every table of the app's local store, the push inbox included.
 */
public final class PushedRemoteWipeCommand extends PushCommandBase {

    public PushedRemoteWipeCommand(Logger logger, Application application) {
        super(logger, application);
    }

    @Override
    public void execute() {
        // The store is taken from the shared name service, not from the constructor, so it must
        // already be bound under PersistentStore.Naming.NAME when a wipe arrives.
        PersistentStore persistentStore = (PersistentStore) NameServiceFactory.getInstance().getNameService(true).lookup(PersistentStore.Naming.NAME);
        persistentStore.deleteAll(PersistentStore.Table.Password);
        persistentStore.deleteAll(PersistentStore.Table.LocalSettings);
        persistentStore.deleteAll(PersistentStore.Table.PushInbox);
        persistentStore.deleteAll(PersistentStore.Table.Payload);
        persistentStore.deleteAll(PersistentStore.Table.PayloadAttributes);
    }

    /**
     * unExecute is empty, so deleted rows cannot be restored through this command.
     */
    @Override
    public void unExecute() {
    }

}
