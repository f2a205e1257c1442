/*
 * Runs a command by calling execute once; Naming.NAME holds this package's name.
 */
package com.selnorel.infodelivery.client.common.command.processor;

import com.selnorel.infodelivery.client.common.command.Command;

public class CommandProcessor{

	public void process(Command cmd){
		cmd.execute();
	}
	
	public interface Naming{
		public final static String NAME = "com.selnorel.infodelivery.client.common.command.processor";
	}
}
