/*
 * Steps are linked through setNextStep, and performStep recurses down the chain, so calling it on
 * the first step runs the whole pipeline. Subclasses supply process.
 */
package com.selnorel.notification.provider.push.client.pipeline;

import java.util.Map;

/**
 * One step of the processing pipeline. Steps form a chain: performStep runs this step's process
 * when it is enabled, hands the result on to the next step and returns what the last step gives.
 * A disabled step passes its input on unchanged.
 */
public abstract class ProcessingStep<T> {

	private String className;
	private Map<String, String> properties;
	private boolean enabled = true;
	private ProcessingStep<T> nextStep;

	public ProcessingStep() {
	}

	abstract T process(T input);

	/**
	 * @return the input unchanged
	 */
	T nop(T input) {
		return input;
	}

	public T performStep(T input) {
		// Example: with step A followed by a disabled step B, input x becomes A.process(x), which
		// B passes on unchanged.
		T output = enabled ? process(input) : input;
		// The last step has no next step and returns its own output, which then travels back up
		// through every earlier call.
		return nextStep == null ? output : nextStep.performStep(output);
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setProperties(Map<String, String> properties) {
		this.properties = properties;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setNextStep(ProcessingStep<T> nextStep) {
		this.nextStep = nextStep;
	}
}
