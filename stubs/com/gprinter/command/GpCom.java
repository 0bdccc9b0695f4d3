// Stand-in for the printer SDK's GpCom, which the registry does not serve: the result codes of the
// printer service calls. A call returns a code's ordinal, so SUCCESS must stay first.
package com.gprinter.command;

public class GpCom {

    public enum ERROR_CODE {
        SUCCESS,
        FAILED,
        PORT_IS_NOT_OPEN
    }
}
