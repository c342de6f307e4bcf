package com.borland.dx.sql.dataset.cons;

import com.borland.jb.util.StringArrayResourceBundle;

/**
 * French strings for the JDBC connection, resolution and procedure property labels named in the
 * English trailing comments.
 */
public class ResTable_fr extends StringArrayResourceBundle {

  /**
   * Entries follow the order of their English counterparts in the trailing comments. Add or remove
   * one only together with its matching slot. Accented letters use Unicode escapes so the file
   * compiles under any source encoding. The timeout entry starts in lowercase and ends with a
   * period, as its English text does.
   */
  public ResTable_fr () {
    // The contents.
    strings = new String[] {
      "Informations de connexion JDBC", // JDBC Connection Properties
      "Niveau d'isolation de transaction", // Transaction isolation level
      "Utiliser le nom de sch\u00E9ma durant l'extraction des m\u00E9tadonn\u00E9es", // Use schema name when fetching meta data
      "Pr\u00E9fixer les noms de champ avec le nom de table", // Prefix column names with their table name
      "Ajouter des espaces de remplissage aux champs CHAR", // Pad CHAR columns
      "R\u00E9utilisation des instructions jdbc", // JDBC statement reuse
      "Utiliser les transactions pendant saveChanges", // Use transactions during saveChanges
      "Les identificateurs SQL font la diff\u00E9rence entre majuscules et minuscules", // Unquoted SQL identifiers are case sensitive
      "Les identificateurs SQL entre quotes sont sensibles \u00E0 la diff\u00E9rence MAJ/min.", // Quoted SQL identifiers are case sensitive
      "Nom de la source de donn\u00E9es enregistr\u00E9e avec le service d'annuaire", // Data source name registered with directory service
      "R\u00E9solution de la base de donn\u00E9es", // Database resolution
      "Mode mise \u00E0 jour", // Update mode
      "secondes \u00E0 attendre avant le d\u00E9passement de temps d'une requ\u00EAte de r\u00E9solution.", // seconds to wait before resolve query times out.
      "Accumuler les donn\u00E9es", // Accumulate data
      "Descripteur de requ\u00EAte", // Query descriptor
      "Descripteur de proc\u00E9dure", // Procedure descriptor
      "Proc\u00E9dure pour l'insertion de nouvelles donn\u00E9es", // Procedure for inserting new data
      "Proc\u00E9dure pour la mise \u00E0 jour des donn\u00E9es existantes", // Procedure for updating existing data
      "Proc\u00E9dure pour la suppression des donn\u00E9es", // Procedure for deleting data
    };
  }
}
