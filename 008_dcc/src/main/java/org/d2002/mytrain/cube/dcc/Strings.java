/*
 * Holds the French user-facing texts for this bundle as public static fields. The first group are
 * error messages for the command station, for the SPROG, for track power and for decoder speed,
 * direction and function state. The second group are labels for activation, power and DCC on/off
 * actions. The last group covers controller creation and a "never programmed" marker.
 */
package org.d2002.mytrain.cube.dcc;

public class Strings
{
	
	/**
	 * These fields are not final, so any code can overwrite a message at run time and every later
	 * reader sees the new text.
	 */
	public static String unableToActivateCommandStation = "Impossible d'activer la centrale de commandement";
	public static String unableToDeactivateCommandStation = "Impossible de désactiver la centrale de commandement";
	public static String unableToDeactivateSPROG = "Impossible de désactiver correctement le SPROG";
	public static String unableToPowerOnCommandStation = "Impossible d'allumer l'alimentation de la voie";
	public static String unableToPowerOffCommandStation = "Impossible d'éteindre l'alimentation de la voie";
	public static String unableToPowerOffOnDeactivate = "Impossible d'éteindre l'alimentation de la voie avant de désactiver la centrale de commandement";
	public static String unableToSetDecoderSpeedAndDirection = "Impossible de modifier la vitesse et la direction du décodeur";
	public static String unableToSetDecoderFunctionState = "Impossible de modifier l'état des fonctions du décodeur";
	public static String invalidCommandStationState = "Etat de la centrale de commandement incorrect pour cette opération";
	public static String commandStationProxyNotInitialized = "Serveur d'access à la centrale de commandement non initialisé";
	
	/**
	 * Short labels and action names, as opposed to the error messages above.
	 */
	public static String activate = "Activation";
	public static String power = "Alimentation";
	public static String changeCSState = "Changer l'état du MyCube";
	public static String turnOnDCC = "Allumer DCC";
	public static String turnOffDCC = "Eteindre DCC";
	public static String shutdownMyCube = "Eteindre MyCube";

	public static String unableToCreateCommandStationController = "Impossible de creer un controller de centrale";
	public static String neverProgrammed ="jamais programmée";
	
}
