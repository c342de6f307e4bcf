package enterprise.html;

import enterprise.ProjectController;

import java.io.File;

/**
 * Checks the HTML template that exports fill in (ProjectController.currentPath, stored in the
 * settings by chooseTemplate).
 */
public class TemplateExpander {

	/**
	 * Clears a template path that names no file, so that exportOutput asks for a template
	 * instead of working from a missing one.
	 */
	public static void checkDefaultTemplate() {
		String path = ProjectController.currentPath;
		if (path == null || !new File(path).isFile())
			ProjectController.currentPath = ProjectController.EMPTY;
	}
}
