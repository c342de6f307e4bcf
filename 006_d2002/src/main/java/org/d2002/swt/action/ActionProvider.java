package org.d2002.swt.action;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;

/**
 * Keeps actions by id; an id is made from the class that provides the action and a name.
 */
public class ActionProvider implements IActionProvider {

	private final Map<String, IAction> actionMap = new HashMap<String, IAction>();

	/**
	 * For example DecoderController and "enterProgrammingMode" give
	 * "org.d2002.mytrain.cube.dcc.controller.decoder.DecoderController.enterProgrammingMode".
	 */
	public static String createId(Class<?> clazz, String name) {
		return clazz.getName() + "." + name;
	}

	public void addAction(Action action, String id) {
		action.setId(id);
		actionMap.put(id, action);
	}

	@Override
	public IAction getAction(String id) {
		return actionMap.get(id);
	}
}
