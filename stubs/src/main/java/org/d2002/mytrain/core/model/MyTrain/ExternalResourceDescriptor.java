// Stand-in for the host program's model (org.d2002.mytrain.core), not rebuilt: a picture or other
// file that the host keeps for an item (the decoder image).
package org.d2002.mytrain.core.model.MyTrain;

public interface ExternalResourceDescriptor extends IdentifiableItem {
}
