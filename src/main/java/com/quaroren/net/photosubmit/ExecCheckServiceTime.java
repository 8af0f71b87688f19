/*
 * Public entry point that builds a fresh service time check executor on each call and returns its
 * boolean response unchanged.
 */
package com.quaroren.net.photosubmit;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;

public class ExecCheckServiceTime implements
		IExecutor<ResponseSingle<Boolean>> {

	@Override
	public ResponseSingle<Boolean> execute() throws ExecuteException {
		ExecCheckServiceTimeInneral exec = new ExecCheckServiceTimeInneral();
		return exec.execute();
	}

}
