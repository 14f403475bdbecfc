/*
 * Holds the suspended state of MainViewModel.updateAverageProgress. On resume, invokeSuspend
 * stores the result, sets the top bit of continuationState and calls updateAverageProgress again
 * with this object.
 */
package app.home;

import app.sync.semaphore.ErrorHandler;

public final class SuspendResultContinuation extends Mf.c_2 {
	public ErrorHandler flowState;
	public Object result;
	public int continuationState;
	public final MainViewModel owner;

	public SuspendResultContinuation(MainViewModel owner, Mf.c_2 completion) {
		super(completion);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		continuationState |= 0x80000000;
		return MainViewModel.updateAverageProgress(owner, this);
	}
}
