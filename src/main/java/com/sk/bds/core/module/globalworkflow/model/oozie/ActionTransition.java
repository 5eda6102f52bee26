/*
 * Builds a transition element that points at the named node; the XML builder uses it for every ok
 * and error edge.
 */
package com.sk.bds.core.module.globalworkflow.model.oozie;

import com.sk.bds.core.module.globalworkflow.model.oozie.workflow.ACTIONTRANSITION;

public class ActionTransition {
	public static ACTIONTRANSITION Get(String next){
		ACTIONTRANSITION actionTransitionNext = new ACTIONTRANSITION();
		actionTransitionNext.setTo(next);
		return actionTransitionNext;
	}
}
