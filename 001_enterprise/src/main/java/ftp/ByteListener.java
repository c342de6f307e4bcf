package ftp;

public interface ByteListener {

    /**
     * Callback method that relays the byte read
     */
    void byteRead(int theByte);

    /**
     * Callback method that relays the byte write
     */
    void byteWrite(int theByte);
}
