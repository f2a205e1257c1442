/*
 * Builds a message pipeline from a step configuration stream and runs messages through it. The
 * constructor takes the ordered list from ProcessingPipelineConfigParser, links each step to the
 * one after it, and keeps the first step as the entry point that process calls.
 */
package com.selnorel.notification.provider.push.client.pipeline;

import com.selnorel.notification.provider.push.common.Message;

import java.io.InputStream;
import java.util.List;

public class ProcessingPipeline {

	private ProcessingStep<Message> startStep;

	public ProcessingPipeline(InputStream configFileInputStream) {
		List<ProcessingStep<Message>> steps = ProcessingPipelineConfigParser.parseConfig(configFileInputStream);
		ProcessingStep<Message> previousStep = null;
		for(ProcessingStep<Message> processingStep : steps) {
			if(previousStep != null) {
				// Each step is linked to its successor in list order, so the last step gets no
				// next step.
				previousStep.setNextStep(processingStep);
			}
			previousStep = processingStep;
		}
		// An empty list, which the parser returns when the configuration cannot be read, makes
		// get(0) throw IndexOutOfBoundsException.
		startStep = steps.get(0);
	}

	public Message process(Message input) {
		return startStep.performStep(input);
	}

}
