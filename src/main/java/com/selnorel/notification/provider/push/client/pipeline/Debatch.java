/*
 * Debatch step in the message pipeline; process returns whatever nop gives for the input.
 */
package com.selnorel.notification.provider.push.client.pipeline;

import com.selnorel.notification.provider.push.common.Message;

public class Debatch extends ProcessingStep<Message> {

	@Override
	Message process(Message input) {
		return nop(input);
	}

}
