/*
 * Holds one processing pipeline, built when the class loads from the /pipeline-config.xml
 * classpath resource; getProcessingPipeline returns that same instance to every caller.
 */
package com.selnorel.notification.provider.push.client;

import com.selnorel.notification.provider.push.client.pipeline.ProcessingPipeline;

import java.io.InputStream;

public class Main {

    private static MessageStore messageStore;
    private static ProcessingPipeline processingPipeline = createProcessingPipeline();

    private static ProcessingPipeline createProcessingPipeline() {

        InputStream is = Main.class.getResourceAsStream("/pipeline-config.xml");
        return new ProcessingPipeline(is);
    }

    public static ProcessingPipeline getProcessingPipeline() {
        return processingPipeline;
    }
}
