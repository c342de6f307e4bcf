package ftp;

/**
 * Observes a transfer of an FtpClient: it is told how many bytes each block read or written held.
 */
public interface FtpObserver extends ByteListener {
}
