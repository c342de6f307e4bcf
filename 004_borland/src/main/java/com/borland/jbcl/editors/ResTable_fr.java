package com.borland.jbcl.editors;

import com.borland.jb.util.StringArrayResourceBundle;

/**
 * French strings for editor choices, alignment names, dialog labels and buttons. Several values
 * stay in English, matching their trailing comments.
 */
public class ResTable_fr extends StringArrayResourceBundle {

  /**
   * Position carries meaning here. Repeated values keep separate slots and must all stay, or every
   * later entry shifts out of line with its English text. Examples are the two Oui entries for Yes
   * and Y, and the second Move Up and Move Down pair. The {0} in the item label is an argument
   * slot and is kept exactly as in the English text. Accented letters use Unicode escapes.
   */
  public ResTable_fr () {
    // The contents.
    strings = new String[] {
      "D\u00E9faut", // Default
      "True", // True
      "False", // False
      "Aucun", // None
      "Read uncommitted", // Read uncommitted
      "Read committed", // Read committed
      "Repeatable read", // Repeatable read
      "Serializable", // Serializable
      "(Inconnu)", // (Unknown)
      "Interbase", // Interbase
      "Oracle", // Oracle
      "<d\u00E9faut>", // <Default>
      "not calculated", // not calculated
      "calculated", // calculated
      "aggregated", // aggregated
      "lookup", // lookup
      "Ascii", // Ascii
      "Encod\u00E9", // Encoded
      "Left+Top", // Left+Top
      "Left+Middle", // Left+Middle
      "Left+Bottom", // Left+Bottom
      "Left+VStretch", // Left+VStretch
      "Center+Top", // Center+Top
      "Center+Middle", // Center+Middle
      "Center+Bottom", // Center+Bottom
      "Center+VStretch", // Center+VStretch
      "Right+Top", // Right+Top
      "Right+Middle", // Right+Middle
      "Right+Bottom", // Right+Bottom
      "Right+VStretch", // Right+VStretch
      "HStretch+Top", // HStretch+Top
      "HStretch+Middle", // HStretch+Middle
      "HStretch+Bottom", // HStretch+Bottom
      "HStretch+VStretch", // HStretch+VStretch
      "Left", // Left
      "Center", // Center
      "Right", // Right
      "Plat", // Flat
      "En relief", // Raised
      "Enfonc\u00E9", // Depressed
      "TextOnly", // TextOnly
      "ImageOnly", // ImageOnly
      "TextAndImage", // TextAndImage
      "Horizontal", // Horizontal
      "Vertical", // Vertical
      "Rectangle", // Rectangle
      "Square", // Square
      "RoundRect", // RoundRect
      "RoundSquare", // RoundSquare
      "Ellipse", // Ellipse
      "Circle", // Circle
      "HorzLine", // HorzLine
      "VertLine", // VertLine
      "PosSlopeLine", // PosSlopeLine
      "NegSlopeLine", // NegSlopeLine
      "Non assign\u00E9", // Unassigned
      "Toutes les colonnes", // All columns
      "Colonnes cl\u00E9 uniquement", // Key columns only
      "Colonnes modifi\u00E9es", // Modified columns
      "Nom de fichier :", // File name:
      "R\u00E9pertoire :", // Directories:
      "Nom de r\u00E9pertoire :", // Directory name:
      "Charger", // Open
      "Enregistrer", // Save
      "OK", // OK
      "Oui", // Yes
      "Oui", // Y
      "Non", // No
      "Non", // N
      "Annuler", // Cancel
      "Annuler", // C
      "OkCancel", // OkCancel
      "YesNo", // YesNo
      "YesNoCancel", // YesNoCancel
      "Pluses", // Pluses
      "Fl\u00E8ches", // Arrows
      "Vers le haut", // Move Up
      "Vers le bas", // Move Down
      "Ajouter un enfant", // Add Child
      "Retirer", // Remove
      "Effacer", // Clear
      "Nouveau noeud", // New Node
      "Nouvel enfant", // New Child Node
      "Vers le haut", // Move Up
      "Vers le bas", // Move Down
      "Ajouter", // Add
      "Retirer", // Remove
      "Effacer", // Clear
      "Indiquez les \u00E9l\u00E9ments. Utilisez <entr\u00E9e> pour s\u00E9parer les valeurs.", // Enter the items below. Use <enter> to separate each string.
      "El\u00E9ment {0}", // Item {0}
      "Ajouter une ligne", // Add Row
      "Retirer une ligne", // Remove Row
      "Ajouter une colonne", // Add Column
      "Retirer une colonne", // Remove Column
      "Indiquez les \u00E9l\u00E9ments de la grille. Utilisez les boutons pour ins\u00E9rer/retirer des lignes et des colonnes.", // Enter the elements of the table. Use the buttons to insert/remove rows and columns.
      "SiN\u00E9cessaire", // If Needed
      "Toujours", // Always
      "Jamais", // Never
      "S\u00E9lection d'un fichier", // Select a file
    };
  }
}
