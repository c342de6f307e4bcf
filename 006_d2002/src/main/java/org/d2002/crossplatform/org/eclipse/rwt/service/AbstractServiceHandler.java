package org.d2002.crossplatform.org.eclipse.rwt.service;

import org.eclipse.rap.rwt.RWT;
import org.eclipse.rap.rwt.client.service.StartupParameters;

/**
 * The parameters of the page the user opened.
 */
public class AbstractServiceHandler {

	/**
	 * The parameter of the page's address (RAP hands these on as start-up parameters), else of
	 * the request being served; null when neither has it.
	 */
	public static String getRequestParameter(String name) {
		StartupParameters parameters = RWT.getClient().getService(StartupParameters.class);
		String value = parameters == null ? null : parameters.getParameter(name);
		return value != null ? value : RWT.getRequest().getParameter(name);
	}
}
