package org.d2002.mytrain.cube.dcc.model.cube_dcc;

import org.eclipse.emf.common.util.EList;

/**
 * A group of decoders and other folders (feature 3, containment).
 *
 * @see org.d2002.mytrain.cube.dcc.model.cube_dcc.Cube_dccPackage#getFolder()
 * @model
 * @generated
 */
public interface Folder extends FolderItem {

	EList<FolderItem> getItem();

} // Folder
