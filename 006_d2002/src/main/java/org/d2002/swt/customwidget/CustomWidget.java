package org.d2002.swt.customwidget;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import org.d2002.util.Activator;
import org.eclipse.rap.json.JsonObject;
import org.eclipse.rap.rwt.RWT;
import org.eclipse.rap.rwt.client.service.JavaScriptLoader;
import org.eclipse.rap.rwt.remote.AbstractOperationHandler;
import org.eclipse.rap.rwt.remote.RemoteObject;
import org.eclipse.rap.rwt.service.ResourceManager;
import org.eclipse.rap.rwt.widgets.WidgetUtil;
import org.eclipse.swt.widgets.Composite;

/**
 * A widget drawn in the browser by its own scripts. The scripts lie beside the widget's class;
 * one of them registers a type handler named after that class, whose objects the browser makes
 * inside this composite (property "parent") and whose properties are the names given to set.
 */
public abstract class CustomWidget extends Composite {

	private final Class<?> widgetClass;

	private RemoteObject remoteObject;

	public CustomWidget(Composite parent, int style, Class<?> widgetClass) {
		super(parent, style);
		this.widgetClass = widgetClass;
	}

	/**
	 * Has the browser load the script of that name, once per application. A script that the
	 * class path does not hold is left out, with a warning.
	 */
	protected void registerResource(String name) {
		String path = widgetClass.getName().replace('.', '/') + "/" + name;
		ResourceManager resources = RWT.getResourceManager();
		if (!resources.isRegistered(path)) {
			try (InputStream in = widgetClass.getResourceAsStream(name)) {
				if (in == null) {
					Activator.logger.warn("%s: no script %s", widgetClass.getName(), name);
					return;
				}
				resources.register(path, in);
			}
			catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		RWT.getClient().getService(JavaScriptLoader.class).require(resources.getLocation(path));
	}

	/** Makes the widget's object in the browser; events from it go to handleSet and handleNotify. */
	protected void createCustomWidget() {
		remoteObject = RWT.getUISession().getConnection().createRemoteObject(widgetClass.getName());
		remoteObject.setHandler(new AbstractOperationHandler() {
			@Override
			public void handleSet(JsonObject properties) {
				CustomWidget.this.handleSet(properties);
			}

			@Override
			public void handleNotify(String event, JsonObject properties) {
				CustomWidget.this.handleNotify(event, properties);
			}
		});
		remoteObject.set("parent", WidgetUtil.getId(this));
		addDisposeListener(event -> remoteObject.destroy());
	}

	public abstract void handleSet(JsonObject properties);

	public abstract void handleNotify(String eventName, JsonObject properties);

	protected void set(String name, int value) {
		remoteObject.set(name, value);
	}

	protected void set(String name, double value) {
		remoteObject.set(name, value);
	}

	protected void set(String name, boolean value) {
		remoteObject.set(name, value);
	}

	protected void set(String name, String value) {
		remoteObject.set(name, value);
	}
}
