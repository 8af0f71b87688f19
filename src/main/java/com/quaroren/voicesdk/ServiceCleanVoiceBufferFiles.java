/*
 * An executor with no side effects: execute returns null at once and touches no buffer files.
 */
package com.quaroren.voicesdk;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;

public class ServiceCleanVoiceBufferFiles implements IExecutor<Void> {
    @Override
    public Void execute() throws ExecuteException {
        return null;
    }
}
