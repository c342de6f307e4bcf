/*
 * Models one node in a grid of linked nodes. Each node holds a map of tag names to values and up
 * to four neighbour links; resetAll clears these links on both sides. getValues and defValues
 * build the tag map from the node's own fields and its neighbours' value fields, and putValues
 * writes external values back into those fields and the map. putValues then scans the tags and
 * repairs the first value holding a section sign, a doubled '%', a line break or an apostrophe, by
 * rewriting that tag's row in the shared image table. While the static flag is false, addImage
 * collects every node reachable through the links.
 */
package enterprise.zoom;

import enterprise.ProjectController;
import enterprise.gui.MessageDialog;
import enterprise.handlers.TagCatalog;
import enterprise.images.LoadableImage;

import java.awt.Dimension;
import java.util.HashMap;
import java.util.Vector;

/**Node holding tag values and links to its neighbouring nodes.*/
public class NavNode {

		public boolean visited;
		public boolean selected;
		public String title="";
		public enterprise.zoom.ZoomSettings caption;
		public NavNode top;
		public NavNode bottom;
		public NavNode left;
		public NavNode right;
		/**
		 * Maps tag name to value. Each getValues call refreshes the neighbour-derived entries, and
		 * putValues only updates keys already present here.
		 */
		public HashMap values;
		private HashMap cache;
		public boolean enabled=false;
		public enterprise.zoom.ZoomBox hint;
		public enterprise.zoom.ZoomBox tooltip;
		public String name;
		public String url;
		public String note;
		public String value;		
		public float scale; //current image scale
		public LoadableImage image;
		public Dimension size;
		public Dimension maxSize;
		public enterprise.zoom.ZoomBox anchor;
		public boolean locked=false;
		public boolean visible=true;
		public int counter=0;
		/**
		 * The starting value must match the one restored by resetFreeZoomCounter.
		 */
		public int freeZoomLimit=10000;
		public boolean horizontalChained=false;
		public boolean verticalChained=false;
		/**
		 * Shared by all nodes and also read by PropertyStore.load. When true, addImage adds only
		 * the calling node, and getUserValues copies no entries from the tag map.
		 */
		public static boolean flag;
		
		public NavNode() {
				values = new HashMap();
				cache = new HashMap();
				visited = false;
				selected = false;
		}

		/**Clears links to and from neighbouring nodes.*/
		public void resetAll() {
			// Only the neighbour's link facing back at this node is cleared, so the neighbour
			// keeps its other links.
			if (top != null) {
				top.bottom = null;
			}
			if (bottom != null) {
				bottom.top = null;
			}
			if (left != null) {
				left.right = null;
			}
			if (right != null) {
				right.left = null;
			}
			top = null;
			bottom = null;
			left = null;
			right = null;			
		}

		/**Puts external values to node and cleans up tag values that would break saving.*/
		public void putValues(HashMap map) {
			 int ForIterator = 0;
		     // Iterates only over keys already in values, so keys in map that this node does not
		     // yet hold are ignored. A fresh node's empty map therefore accepts nothing until
		     // getValues has filled it.
		     while (ForIterator<values.keySet().toArray().length) {
		    	  // A missing or null value in map leaves both the field and the stored tag
		    	  // unchanged.
		    	  if(map.get(values.keySet().toArray()[ForIterator]) != null) {
		    	  if(((String)values.keySet().toArray()[ForIterator]).equalsIgnoreCase(decodeText(""))) {
							value = (String) map.get(values.keySet().toArray()[ForIterator]);
				  }
		    	  if(((String)values.keySet().toArray()[ForIterator]).equalsIgnoreCase(decodeText(""))) {
									if (bottom != null) {
										bottom.value = (String) map.get(values.keySet().toArray()[ForIterator]);
									}
						}
				  if(((String)values.keySet().toArray()[ForIterator]).equalsIgnoreCase(decodeText(""))) {
									if (right != null) {
										right.value = (String) map.get(values.keySet().toArray()[ForIterator]);
									}
			     }
				 if(((String)values.keySet().toArray()[ForIterator]).equalsIgnoreCase(decodeText(""))) {
									if (top != null) {
										top.value = (String) map.get(values.keySet().toArray()[ForIterator]);
									}
			     }
				 if(((String)values.keySet().toArray()[ForIterator]).equalsIgnoreCase(decodeText(""))) {
									if (left != null) {
										left.value = (String) map.get(values.keySet().toArray()[ForIterator]);
									}
				 }
				 if(((String)values.keySet().toArray()[ForIterator]).equalsIgnoreCase(decodeText(""))) {
									this.url = (String) map.get(values.keySet().toArray()[ForIterator]);
				}
				if(((String)values.keySet().toArray()[ForIterator]).equalsIgnoreCase(decodeText(""))) {
					title = (String) map.get(values.keySet().toArray()[ForIterator]);
				}
				if(((String)values.keySet().toArray()[ForIterator]).equalsIgnoreCase(decodeText(""))) {
					note = (String) map.get(values.keySet().toArray()[ForIterator]);
			    }
				  // Replacing the value of an existing key does not change the key count, so the
				  // loop bound stays fixed.
				  values.put((String)values.keySet().toArray()[ForIterator], (String) map.get(values.keySet().toArray()[ForIterator]));
			  }
				ForIterator++;
			 }

			// Both arrays come from the same map, so index i in each refers to the same entry and
			// pairs a value with its tag name.
			Object[] values2 = getValues().values().toArray();
			Object[] values3 = getValues().keySet().toArray();							
			for (int ForIterator1 = 0; ForIterator1 < values2.length; ForIterator1++){
					String value3 = (String) values2[ForIterator1];
					String value2 = (String) values3[ForIterator1];								
					// Values can be null because url, title and note are copied unchecked by
					// defValues.
					for (int i = 0; value3 != null && i < value3.length(); i++) {
						char c = value3.charAt(i);
						// Character 167 is the section sign. The first value containing it has its
						// table row blanked, and the method returns, so later tags are not checked
						// on this call.
						if ((int) c == 167) {
							ProjectController.printMessage(decodeText(""));
							//clear the offending tag value
							for (int j=0; j<ProjectController.configManager.imageTable.tags.size(); j++){
									// Rows are matched by tag name in the table's tag list, and
									// column 1 holds the value.
									if (ProjectController.configManager.imageTable.tags.get(j).equals(value2)){
											ProjectController.configManager.imageTable.setValueAt("", j, 1);
									}
							}
							return;
						}
					}
			}

			Object[] values4 = getUserValues().values().toArray();
			Object[] values5 = getUserValues().keySet().toArray();							
			for (int ForIterator2 = 0; ForIterator2 < values4.length; ForIterator2++){
					String value4 = (String) values4[ForIterator2];
					String value5 = (String) values5[ForIterator2];
					//a doubled '%' clears the tag value
					for (int i = 1; value4 != null && i < value4.length(); i++) {																
							char c = value4.charAt(i);
							if ((int) c == 37) {
								char previousChar=value4.charAt(i-1);				
								if(previousChar==37) {
										ProjectController.printMessage(decodeText(""));
										for (int j=0; j<ProjectController.configManager.imageTable.tags.size(); j++){
												if (ProjectController.configManager.imageTable.tags.get(j).equals(value5)){
														ProjectController.configManager.imageTable.setValueAt("", j, 1);
												}
										}
										return;
								}
							}
					}
					// Whichever comes first in the value, a line feed or an apostrophe, decides
					// which repair runs before the return.
					for (int i = 0; value4 != null && i < value4.length(); i++) {
							char c = value4.charAt(i);
							if ((int) c == 10) {
								 //let the user choose how line breaks are removed
								 String breakedValue4 = "";
								 int answer = MessageDialog.display(ProjectController.mainFrame, decodeText(""), 12);
								 // An answer of 8 turns line breaks into spaces through
								 // flattenLines. Any other answer routes the value through
								 // joinLines.
								 if (answer == 8) {
									 breakedValue4 = flattenLines(value4);
								 } else {
									 breakedValue4 = joinLines(value4);
								 }
								 for (int j=0; j<ProjectController.configManager.imageTable.tags.size(); j++){
									if (ProjectController.configManager.imageTable.tags.get(j).equals(value5)){						
										  ProjectController.configManager.imageTable.setValueAt(breakedValue4, j, 1);
									}
								 }	
								 return;
							}
							if((int) c == 39) {
								 // Every apostrophe in the value is replaced, not just the first
								 // one found.
								 String breakedValue4 = value4.replace((char)39, '\u00b4');
								 for (int j=0; j<ProjectController.configManager.imageTable.tags.size(); j++){
									if (ProjectController.configManager.imageTable.tags.get(j).equals(value5)){									
										  ProjectController.configManager.imageTable.setValueAt(breakedValue4, j, 1);
									}
								 }	
								 ProjectController.printMessage(decodeText(""));
								 return;
							}
					}
			}
		}

		/**Returns tags installed in node and its relatives.*/
		public HashMap getValues() {
		    // Rebuilds the whole map from defaults whenever it holds fewer entries than defValues
		    // produces, which includes the empty map set up by the constructor.
		    if(values.size()<defValues().size()) {
		    	values = defValues();
			}	
				
		    // Neighbour-derived entries are refreshed on every call, so they follow link changes.
		    // A missing neighbour contributes an empty string.
		    values.put(decodeText(""), caption != null ? caption.name : "");
		    values.put(decodeText(""), bottom != null ? bottom.value : "");
		    values.put(decodeText(""), right != null ? right.value : "");
		    values.put(decodeText(""), top != null ? top.value : "");
		    values.put(decodeText(""), left != null ? left.value : "");
		    return values;
		}

		public HashMap defValues() {
		   	// Builds a new map from the current fields on each call. url, title and note may be
		   	// stored as null.
		   	HashMap defvalues = new HashMap();
			defvalues.put(decodeText(""), caption != null ? caption.name : "");
		    defvalues.put(decodeText(""), value != null ? value : "");
		    defvalues.put(decodeText(""), bottom != null ? bottom.value : "");
		    defvalues.put(decodeText(""), right != null ? right.value : "");
		    defvalues.put(decodeText(""), top != null ? top.value : "");
		    defvalues.put(decodeText(""), left != null ? left.value : "");
			defvalues.put(decodeText(""), this.url);
			defvalues.put(decodeText(""), title);
			defvalues.put(decodeText(""), note);
			return defvalues;
		}

		/**Passes all related nodes to vector.*/
		public void addImage(Vector v) {
			 boolean loop = NavNode.flag;
		     // When flag is false, the contains check stops the recursion from revisiting nodes,
		     // because neighbours link back to each other. contains uses equals, which NavNode
		     // inherits, so membership is by identity.
		     if(loop==false && v.contains(this)) return;
		     v.addElement(this);
		     
		     // Visits depth first in the order top, right, bottom, left. The vector therefore
		     // lists this node first, then each branch in that order.
		     if(loop==false) {
		    	if (top != null) {
					top.addImage(v);
				}
				if (right != null) {
	              right.addImage(v);
	            }
		    	if (bottom != null) {	
				bottom.addImage(v);
	            }
		    	if (left != null) {
	              left.addImage(v);
	            }
		     }
		}

		/**Returns the non-image tags for this node.*/
		public HashMap getUserValues() {
				boolean loop = flag;
				HashMap def = getValues();
				HashMap map = new HashMap();
				int ForIterator = 0;
				// With flag true, the first pass skips the copy and the break follows at once, so
				// only the two entries added after the loop are returned.
				while (ForIterator<def.keySet().toArray().length) {
				 		 String key = (String) def.keySet().toArray()[ForIterator]; 
					   	 if(loop == false) {
				 		      // Tags that TagCatalog reports as image tags are left out.
				 		      if (!TagCatalog.isImageTag(key)) {
								 map.put(def.keySet().toArray()[ForIterator], def.get(def.keySet().toArray()[ForIterator]));
						  }
					 }
					ForIterator++;
					if(loop) {
						break;
					}
			     }
				map.put(decodeText(""), def.get(decodeText("")));
				map.put(decodeText(""), getValues().get(decodeText("")));
				return map;
		   }

		/**Returns true if there are horisontal links, return false otherwise.*/
		public boolean hasHorisontalLink() {
				// True when either horizontal neighbour is set.
				return right != null || left != null;
		}

		/**Returns true if there are vertical links, return false otherwise.*/
		public boolean hasVerticalLink() {
				// True when either vertical neighbour is set.
				return bottom != null || top != null;
		}
	
		/**Resets the counter.*/
		public void resetCounter() {
			counter=0;

		}

		public void resetFreeZoomCounter(){
			// Restores the same limit the field starts with.
			freeZoomLimit=10000;
				
		}

		/**
		 * Builds the result one character at a time, replacing each line feed and each carriage
		 * return with a decoded constant.
		 */
		private static  String joinLines(String s){
				Vector v = new  Vector();
				StringBuffer sb = new StringBuffer();
				char c;

				for(int i=0;i<s.length();i++) {
					c = s.charAt(i);
					if (c == 10) { 
						// Index i always equals the vector's current size, so add(i, ...) appends.
						v.add(i,decodeText(""));
					}else{
					     c = s.charAt(i);
						if (c==13) { 
							 v.add(i,decodeText(""));
						  }else {
					               v.add(i,""+s.charAt(i));
	  				        }
					} 
            				                
				 }
			     for(int i=0;i<v.size();i++) { 
		        		sb.append((String) v.get(i));
		         }
				 
				return sb.toString();
		}
        
		/**
		 * Keeps the input length by swapping each line feed or carriage return for a space. For
		 * example, "a\r\nb" becomes "a  b", with two spaces.
		 */
		private String flattenLines(String s){
				char c[]=new char[s.length()];
				for(int i=0;i<s.length();i++){
					char b=s.charAt(i);
					if(b==10) {
						c[i]=' ';
					}else{
				       char d=s.charAt(i);
						if(d==13) {
							c[i]=' ';
						}else {
							c[i]=s.charAt(i);
						}
					}
				}
				return new String(c);
	   }
	   
	    /**Decodes an obfuscated string constant.*/
	    private static String decodeText(String s) {
		       // XORs each character with a key picked from a five-value cycle by its position
		       // modulo 5. An empty input gives an empty result.
		       char[] c = s.toCharArray();
               int length = c.length;
               int i = 0;
               while (i < length) {
		          int key;
		          switch (i % 5) {
			      case 0:
			 	   key = 10;
			 	   break;
			      case 1:
			 	   key = 87;
			 	   break;
			      case 2:
			    	   key = 17;
			    	   break;
			      case 3:
			    	   key = 48;
			    	   break;
			      default:
			    	   key = 40;
		          }
		          c[i] = (char) (c[i] ^ key);
		          i++;
               }
	
		       return new String(c);
         }
}
