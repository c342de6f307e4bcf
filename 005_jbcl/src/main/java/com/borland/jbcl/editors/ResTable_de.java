package com.borland.jbcl.editors;

import com.borland.jb.util.StringArrayResourceBundle;

/**
 * Class implementing ResourceBundle - container for German Strings
 */
public class ResTable_de extends StringArrayResourceBundle {
    /**
     * Editor-side German table, also addressed purely by slot: entry order is the lookup key, so
     * new text belongs at the end, after index 98 (99 entries in all). Same-text pairs are
     * separate slots and must stay separate: "Ja" at 65 and 66, "Nein" at 67 and 68, "Nach oben"
     * at 76 and 83, and "Entfernen" at 79 and 86. Entries 18 to 33 combine four horizontal parts
     * (Links, Zentriert, Rechts, HDehnen) with four vertical parts (Oben, Mitte, Unten, VDehnen),
     * giving 16 slots. A combination inserted among them would push "Links" at 34 and everything
     * after it up by one.
     */
    private static final String[] theseStrings={ 
        /* start resource table */
        "Vorgabe", // index 0
        "true", // index 1
        "false", // index 2
        "ohne", // index 3
        "Read uncommitted", // index 4
        "Read committed", // index 5
        "Repeatable read", // index 6
        "Serializable", // index 7
        "Unbekannt", // index 8
        "Interbase", // index 9
        "Oracle", // index 10
        "<vorgabe>", // index 11
        "Nicht berechnet", // index 12
        "Berechnet", // index 13
        "Aggregiert", // index 14
        "Nachschlagen", // index 15
        "Ascii", // index 16
        "Codiert", // index 17
        "Links+Oben", // index 18
        "Links+Mitte", // index 19
        "Links+Unten", // index 20
        "Links+VDehnen", // index 21
        "Zentriert+Oben", // index 22
        "Zentriert+Mitte", // index 23
        "Zentriert+Unten", // index 24
        "Zentriert+VDehnen", // index 25
        "Rechts+Oben", // index 26
        "Rechts+Mitte", // index 27
        "Rechts+Unten", // index 28
        "Rechts+VDehnen", // index 29
        "HDehnen+Oben", // index 30
        "HDehnen+Mitte", // index 31
        "HDehnen+Unten", // index 32
        "HDehnen+VDehnen", // index 33
        "Links", // index 34
        "Zentriert", // index 35
        "Rechts", // index 36
        "Flat", // index 37
        "Erhöht", // index 38
        "Abgesenkt", // index 39
        "NurText", // index 40
        "ImageOnly", // index 41
        "TextUndGrafik", // index 42
        "Horizontal", // index 43
        "Vertikal", // index 44
        "Rechteck", // index 45
        "Quadrat", // index 46
        "Rechteck abgerundet", // index 47
        "Quadrat abgerundet", // index 48
        "Ellipse", // index 49
        "Kreis", // index 50
        "HorzLinie", // index 51
        "VertLinie", // index 52
        "PosSlopeLine", // index 53
        "NegSlopeLine", // index 54
        "Nicht zugewiesen", // index 55
        "Alle Spalten", // index 56
        "Nur Schlüsselspalten", // index 57
        "Geänderte Spalten", // index 58
        "Dateiname:", // index 59
        "Ordner:", // index 60
        "Verzeichnisname:", // index 61
        "Öffnen", // index 62
        "Speichern", // index 63
        "OK", // index 64
        "Ja", // index 65
        "Ja", // index 66
        "Nein", // index 67
        "Nein", // index 68
        "Abbrechen", // index 69
        "Abbrechen", // index 70
        "OkCancel", // index 71
        "YesNo", // index 72
        "YesNoCancel", // index 73
        "Plus", // index 74
        "Pfeile", // index 75
        "Nach oben", // index 76
        "Nach unten", // index 77
        "Untergeordnetes Element hinzufügen", // index 78
        "Entfernen", // index 79
        "Löschen", // index 80
        "Neuer Knoten", // index 81
        "Neues untergeordnetes Element", // index 82
        "Nach oben", // index 83
        "Nach unten", // index 84
        "Hinzufügen", // index 85
        "Entfernen", // index 86
        "Löschen", // index 87
        "Einträge eingeben.Mit der Eingabetaste werden die Werte voneinander getrennt.", // index 88
        "Eintrag {0}", // index 89
        "Zeile hinzufügen", // index 90
        "Zeile entfernen", // index 91
        "Spalte hinzufügen", // index 92
        "Spalte entfernen", // index 93
        "Tabelleneinträge eingeben. Mit den Schaltern werden Zeilen und Spalten eingefügt/entfernt.", // index 94
        "Wie benötigt", // index 95
        "Immer", // index 96
        "Nie", // index 97
        "Datei wählen", // index 98
        /* end resource table */
    };
    /**
     * Same sharing as the control table: each instance gets the one static array of 99 entries,
     * not a copy.
     */
    public ResTable_de() { super.strings = theseStrings; }
}
