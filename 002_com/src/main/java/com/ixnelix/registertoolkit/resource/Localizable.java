package com.ixnelix.registertoolkit.resource;

/** A component that sets its own texts from {@link ResourceManager}. */
public interface Localizable {
	void localize();
}
