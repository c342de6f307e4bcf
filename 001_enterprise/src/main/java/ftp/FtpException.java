package ftp;

/**
 * The FtpException class is a generic Exception dealing with FTP errors
 */
public class FtpException extends Exception {
	/**
	 * Constructs an FtpException object with a detailed message
	 * 
	 * @param message A detailed message about the exception
	 */
	public FtpException(String message) {
		super(message);
	}
}
