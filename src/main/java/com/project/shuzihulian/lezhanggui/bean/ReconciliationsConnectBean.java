/*
 * Holds only a status code and a message, with no data payload.
 */
package com.project.shuzihulian.lezhanggui.bean;

import java.io.Serializable;

public class ReconciliationsConnectBean  implements Serializable {

    public int code;
    public String message;
}
