package com.borland.jbcl.control;

import com.borland.jb.util.StringArrayResourceBundle;

/**
 * Class implementing ResourceBundle - container for German Strings
 */
public class ResTable_de extends StringArrayResourceBundle {
    /**
     * German text table read by position: each entry's slot number, shown in its trailing "index"
     * comment, is its identity, so inserting, removing or reordering an entry moves every later
     * entry to a different number. Repeated texts are distinct slots and must not be merged: "Ja"
     * at 1 and 2, "Nein" at 3 and 4, "Abbrechen" at 5 and 6, "Grafik" at 133 and 144, and
     * "Grafikname" at 134 and 145. Dropping one of them shifts everything after it; removing index
     * 2, for example, would move "Nein" from 3 to 2 and "Info" from 259 to 258. Placeholders such
     * as {0} and {1} are stored literally in the text, so rewording must keep every brace number
     * intact. Leading and trailing spaces are stored as written, as in entry 21 and at both ends
     * of entry 35. The table runs from 0 to 260, giving 261 entries, and an entry appended at the
     * end takes index 261 without disturbing any existing number. Entries 75, 76 and 172 span two
     * source lines only for layout; each is still one string in one slot.
     */
    private static final String[] theseStrings={ 
        /* start resource table */
        "OK", // index 0
        "Ja", // index 1
        "Ja", // index 2
        "Nein", // index 3
        "Nein", // index 4
        "Abbrechen", // index 5
        "Abbrechen", // index 6
        "Hilfe", // index 7
        "Übernehmen", // index 8
        "Fertig", // index 9
        "Weiter", // index 10
        "Zurück", // index 11
        "Details", // index 12
        "Fett", // index 13
        "Kursiv", // index 14
        "aAbBcCdDeEfFgGhH", // index 15
        "Größe", // index 16
        "Spalte {0}", // index 17
        "DataCursor kann nicht zu Zeile {0} bewegt werden", // index 18
        "Satz {0} von {1}", // index 19
        "(leere Datenmenge) Verwenden Sie <Einfügen>, um eine neue Zeile einzufügen.", // index 20
        " Zeilen geladen", // index 21
        "Datei {0} kann nicht geladen werden", // index 22
        "Erster", // index 23
        "Vroheriger", // index 24
        "Nächster", // index 25
        "Letzter", // index 26
        "Einfügen", // index 27
        "Löschen", // index 28
        "Eintragen", // index 29
        "Vorherigen übernehmen", // index 30
        "Speichern", // index 31
        "Aktualisieren", // index 32
        "Ungültige(r) Schalter {0}", // index 33
        "Ungültiger Schaltertyp: {0}", // index 34
        " Individuelle Farbeinstellungen: ", // index 35
        "Standardfarben:", // index 36
        "Ausgewählte Farbe:", // index 37
        "Rot:", // index 38
        "Grün:", // index 39
        "Blau:", // index 40
        "Farbe:", // index 41
        "Sättigung:", // index 42
        "Helligkeit:", // index 43
        "<individuell>", // index 44
        "{0} (Zeile {1})", // index 45
        "Titel...", // index 46
        "Ausrichtung", // index 47
        "Links", // index 48
        "Rechts", // index 49
        "Zentriert", // index 50
        "HDehnen", // index 51
        "Oben", // index 52
        "Mitte", // index 53
        "Unten", // index 54
        "VDehnen", // index 55
        "Sortierfolge umschalten", // index 56
        "Änderungen eintragen", // index 57
        "Änderungen verwerfen", // index 58
        "Zeile einfügen", // index 59
        "Zeile löschen", // index 60
        "Spalte einfügen", // index 61
        "Spalte löschen", // index 62
        "Hintergrund...", // index 63
        "Vordergrund...", // index 64
        "Schrift...", // index 65
        "Spaltenüberschrift eingeben", // index 66
        "Hintergrundfarbe bestimmen", // index 67
        "Vordergrundfarbe festlegen", // index 68
        "Schrift festlegen", // index 69
        "Die Eigenschaft readOnly der Komponente ist gesetzt.", // index 70
        "Benutzername", // index 71
        "Paßwort", // index 72
        "Die Eigenschaft Frame muss vor der Anzeige des Dialogs gesetzt werden.", // index 73
        "Unvollständige Dateneingabe", // index 74
        "Die Eigenschaft Items kann nicht gesetzt werden, wenn das Element an ein DataSet gebunden ist. Die Eigenschaft DataSet muss vorher gelöscht werden.",
            // index 75
        "Die Eigenschaft Model kann nicht auf die Komponente selbst gesetzt werden.",
            // index 76
        "Diese Komponente unterstützt keine Layouts.", // index 77
        "SplitPanel unterstützt nur PaneLayout.", // index 78
        "ButtonBar unterstützt nur FlowLayout oder GridLayout.", // index 79
        "Ausrichtungseinstellungen", // index 80
        "Immer als Bearbeitungsitzung starten", // index 81
        "Bei Tastendruck in den Editiermodus wechseln", // index 82
        "Bei leerer Komponente leeres Datenobjekt einfügen", // index 83
        "Hintergrundfarbe", // index 84
        "Spaltenname aus DataSet", // index 85
        "Datenquelle des DataSet", // index 86
        "Automatischer toolTipText aus Modell", // index 87
        "Doppelt gepuffertes Zeichnen", // index 88
        "Beim Ziehen mit der Maus den Subfokus wechseln", // index 89
        "Editieren im Element zulassen", // index 90
        "Aktiviert-Status", // index 91
        "Flache Ränder", // index 92
        "Fokuskontrolle-Status", // index 93
        "Standardschrift", // index 94
        "Vordergrundfarbe", // index 95
        "Größe von ItemEditors automatisch ändern", // index 96
        "Horizontaler Einzug (Pixel)", // index 97
        "Ränder [oben, links, unten, rechts] (Pixel)", // index 98
        "String-Array für Einträge", // index 99
        "Beschriftungstext", // index 100
        "String-Array für Beschriftung", // index 101
        "Layout-Manager für enthaltene Komponenten", // index 102
        "Linker Rand (Pixel)", // index 103
        "Zwischenraum [oben, links, unten, rechts] (Pixel)", // index 104
        "Mehrfachauswahl möglich", // index 105
        "Im DataSet bewegen (Zeilencursor)", // index 106
        "Einstellung für Undurchsichtig (false == transparent)", // index 107
        "Einstellung der Seitenausrichtung", // index 108
        "Rollover-Eintrag anzeigen", // index 109
        "Automatisches Eintragen nach dem Bearbeiten", // index 110
        "Automatisches Eintragen nach Fokusverlust", // index 111
        "Bevorzugte Layout-Größe (Pixel)", // index 112
        "Schreibgeschützt-Status", // index 113
        "Größenveränderung-Status", // index 114
        "Auswählbar-Status", // index 115
        "Ausgewählt-Zustand", // index 116
        "Fokus-Rechteck anzeigen", // index 117
        "Horizontale Bildlaufleiste anzeigen (wenn benötigt)", // index 118
        "Popup-Menü anzeigen", // index 119
        "Vertikale Bildlaufleiste anzeigen (wenn benötigt)", // index 120
        "Anfängliche Größe", // index 121
        "Bildlauf am Ursprung ausrichten", // index 122
        "Text-String", // index 123
        "Hintergrundstruktur nebeneinander", // index 124
        "Hilfetext des Kurzhinweises", // index 125
        "Transparentes Zeichnen", // index 126
        "Titel-String", // index 127
        "Grafik-URL", // index 128
        "Oberer Rand (Pixel)", // index 129
        "Sichtbar-Status", // index 130
        "Horizontaler Zwischenraum (Pixel)", // index 131
        "Vertikaler Zwischenraum (Pixel)", // index 132
        "Grafik", // index 133
        "Grafikname", // index 134
        "Innere Kante", // index 135
        "Äussere Kante", // index 136
        "Weiche Farben für Kante verwenden", // index 137
        "String-Array für Schalterbeschriftungen", // index 138
        "Bildablage", // index 139
        "String-Array für Grafiknamen", // index 140
        "Schaltertyp", // index 141
        "Schalterausrichtung", // index 142
        "action-Anweisungs-String", // index 143
        "Grafik", // index 144
        "Grafikname", // index 145
        "Grafik links von/über dem Text", // index 146
        "Einträge automatisch zu Liste hinzufügen", // index 147
        "Verknüpfte Gruppe von Markierfeldern", // index 148
        "Markiert-Status", // index 149
        "Suche mit Groß-/Kleinschreibung", // index 150
        "Menüleiste", // index 151
        "Symbolgrafik", // index 152
        "Beim Schließen von Fenstern System.exit() aufrufen", // index 153
        "Beim Schließen von Fenstern dispose() aufrufen", // index 154
        "Am Ende der Tabelle neue Zeilen automatisch anfügen", // index 155
        "Höhe des Spaltenkopfbereichs (Pixel)", // index 156
        "Spaltenkopfbereich anzeigen", // index 157
        "Text der Spaltenüberschrift (String[])", // index 158
        "Standardspaltenbreite (Pixel)", // index 159
        "Farbe der Rasterlinien", // index 160
        "Rasterlinien anzeigen", // index 161
        "Horizontale Rasterlinien anzeigen", // index 162
        "Änderung der Spaltenreihenfolge zulassen", // index 163
        "Mit der Eingabetaste die Spalte wechseln", // index 164
        "Mit der Tabulatortaste die Spalte wechseln", // index 165
        "Größenänderung von Spalten zulassen", // index 166
        "Größenänderung von Zeilen zulassen", // index 167
        "Zeilenkopfbereich anzeigen", // index 168
        "Breite des Zeilenkopfbereichs (Pixel)", // index 169
        "Gesamte Spalte markieren", // index 170
        "Gesamte Zeile markieren", // index 171
        "Spalte bei Anklicken des Kopfbereichs sortieren (nur mit DataSet)",
            // index 172
        "Aktuelle Zelle [Zeile, Spalte]", // index 173
        "Vertikale Rasterlinien anzeigen", // index 174
        "Einträge automatisch am Ende der Liste anfügen", // index 175
        "Höhe des Eintrags (Pixel)", // index 176
        "Breite des Eintrags (Pixel)", // index 177
        "Gleiche Höhe aller Zeilen", // index 178
        "Gleiche Breite aller Zeilen", // index 179
        "Aktueller Index", // index 180
        "Rahmen anzeigen", // index 181
        "Rahmenfarbe", // index 182
        "Stil", // index 183
        "Füllfarbe", // index 184
        "Farbe des Trenners", // index 185
        "Abstand zwischen den Bedienfeldern (Pixel)", // index 186
        "Rahmen um Client zeichnen", // index 187
        "Ausgewähltes Register", // index 188
        "Register oben", // index 189
        "Position des Textcursors", // index 190
        "Spaltenanzahl", // index 191
        "Zeichen ausgeben", // index 192
        "Bearbeitung zulassen", // index 193
        "Anzahl Zeilen", // index 194
        "Ende der Markierung", // index 195
        "Anfang der Markierung", // index 196
        "Größe der Expandierfeldes [Breite, Höhe] (Pixel)", // index 197
        "Als Vorgabe untergeordnete Knoten expandieren", // index 198
        "Art des Baums", // index 199
        "Abstand der Einträge (Pixel)", // index 200
        "Automatisch horizontal blättern", // index 201
        "Übergeordnetes Fenster", // index 202
        "Schaltergruppe des Dialogs", // index 203
        "String-Array für Schalterbeschriftungen", // index 204
        "Rückgabewert des Dialogs", // index 205
        "Dialogüberschrift", // index 206
        "Meldungstext", // index 207
        "Ordner", // index 208
        "Dateiname", // index 209
        "Filter für Dateiname", // index 210
        "Öffnen/Speichern-Modus", // index 211
        "Ausgewählte Schrift", // index 212
        "Ausgewählte Farbe", // index 213
        "Vorgabe-String-Wert", // index 214
        "Die Auswahl nur eines Markierfeldes zulassen", // index 215
        "Aktuell ausgewähltes Markierfeld (wenn gruppiert)", // index 216
        "Aktuell ausgewähltes Markierfeld (nicht gruppiert)", // index 217
        "Inkrementelle Suche zulassen", // index 218
        "Das Auswahllistenfenster immer zentrieren", // index 219
        "Eine Schalterleiste mit OK/Abbrechen anzeigen", // index 220
        "Verhalten bei Anzeige der Bildlaufleiste", // index 221
        "Weiß", // index 222
        "Hellgrau", // index 223
        "Grau", // index 224
        "Dunkelgrau", // index 225
        "Schwarz", // index 226
        "Rot", // index 227
        "Rosa", // index 228
        "Orange", // index 229
        "Gelb", // index 230
        "Grün", // index 231
        "Magenta", // index 232
        "Zyan", // index 233
        "Blau", // index 234
        "Desktop", // index 235
        "ActiveCaption", // index 236
        "ActiveCaptionText", // index 237
        "ActiveCaptionBorder", // index 238
        "InactiveCaption", // index 239
        "InactiveCaptionText", // index 240
        "InactiveCaptionBorder", // index 241
        "Window", // index 242
        "WindowBorder", // index 243
        "WindowText", // index 244
        "Menu", // index 245
        "MenuText", // index 246
        "Text", // index 247
        "TextText", // index 248
        "Highlight", // index 249
        "HighlightText", // index 250
        "InactiveText", // index 251
        "Control", // index 252
        "ControlText", // index 253
        "ControlHighlight", // index 254
        "ControlLtHighlight", // index 255
        "ControlShadow", // index 256
        "ControlDkShadow", // index 257
        "Bildlaufleiste", // index 258
        "Info", // index 259
        "InfoText", // index 260
        /* end resource table */
    };
    /**
     * Hands the shared static array to the inherited strings field rather than a copy, so every
     * instance of this bundle reads the same 261 entries and constructing a bundle allocates no
     * new table. Nothing here copies the array, so a write into one of its elements through the
     * inherited field would show up in every instance.
     */
    public ResTable_de() { super.strings = theseStrings; }
}
