// Stand-in for the printer SDK's EscCommand, which the registry does not serve: builds ESC/POS
// receipt-printer commands. Text is encoded in GB18030, the character set of Chinese receipt
// printers.
package com.gprinter.command;

import java.nio.charset.Charset;
import java.util.Vector;

public class EscCommand {

    private static final byte ESC = 0x1B;
    private static final byte GS = 0x1D;
    private static final Charset CHARSET = Charset.forName("GB18030");

    public enum JUSTIFICATION {
        LEFT(0), CENTER(1);

        private final byte value;

        JUSTIFICATION(int value) {
            this.value = (byte) value;
        }
    }

    public enum FONT {
        FONTA(0);

        private final byte value;

        FONT(int value) {
            this.value = (byte) value;
        }
    }

    public enum ENABLE {
        OFF, ON
    }

    public enum HRI_POSITION {
        BELOW(2);

        private final byte value;

        HRI_POSITION(int value) {
            this.value = (byte) value;
        }
    }

    private final Vector<Byte> command = new Vector<>();

    private void add(byte... bytes) {
        for (byte b : bytes) {
            command.add(b);
        }
    }

    public Vector<Byte> getCommand() {
        return command;
    }

    /** ESC @: clears the buffer and resets every mode. */
    public void addInitializePrinter() {
        add(ESC, (byte) '@');
    }

    /** ESC d n: prints the buffer and feeds n lines. */
    public void addPrintAndFeedLines(byte lines) {
        add(ESC, (byte) 'd', lines);
    }

    /** LF: prints the buffer and feeds one line. */
    public void addPrintAndLineFeed() {
        add((byte) 0x0A);
    }

    public void addText(String text) {
        add(text.getBytes(CHARSET));
    }

    /** ESC a n. */
    public void addSelectJustification(JUSTIFICATION justification) {
        add(ESC, (byte) 'a', justification.value);
    }

    /** ESC ! n: font (bit 0), bold (bit 3), double height (bit 4), double width (bit 5), underline (bit 7). */
    public void addSelectPrintModes(FONT font, ENABLE emphasized, ENABLE doubleHeight, ENABLE doubleWidth, ENABLE underline) {
        int mode = font.value;
        if (emphasized == ENABLE.ON) {
            mode |= 0x08;
        }
        if (doubleHeight == ENABLE.ON) {
            mode |= 0x10;
        }
        if (doubleWidth == ENABLE.ON) {
            mode |= 0x20;
        }
        if (underline == ENABLE.ON) {
            mode |= 0x80;
        }
        add(ESC, (byte) '!', (byte) mode);
    }

    /** GS H n: where the barcode's human-readable digits go. */
    public void addSelectPrintingPositionForHRICharacters(HRI_POSITION position) {
        add(GS, (byte) 'H', position.value);
    }

    /** GS h n: barcode height in dots. */
    public void addSetBarcodeHeight(byte height) {
        add(GS, (byte) 'h', height);
    }

    /** GS w n: barcode module width. */
    public void addSetBarcodeWidth(byte width) {
        add(GS, (byte) 'w', width);
    }

    /** GS k 70 n d1..dn: an Interleaved 2 of 5 barcode of the digits. */
    public void addITF(String digits) {
        byte[] data = digits.getBytes(CHARSET);
        add(GS, (byte) 'k', (byte) 70, (byte) data.length);
        add(data);
    }

    /** DLE EOT 1: asks the printer to send back its status byte. */
    public void addQueryPrinterStatus() {
        add((byte) 0x10, (byte) 0x04, (byte) 0x01);
    }
}
