package org.d2002.mytrain.cube.dcc.model.cube_dcc;

import org.d2002.mytrain.core.model.MyTrain.IdentifiableItem;

/**
 * An item that a {@link Folder} can hold: feature 1 is the name, 2 the description.
 *
 * @see org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage#getFolderItem()
 * @model abstract="true"
 * @generated
 */
public interface FolderItem extends IdentifiableItem {

	String getName();

	void setName(String value);

	String getDescription();

	void setDescription(String value);

} // FolderItem
