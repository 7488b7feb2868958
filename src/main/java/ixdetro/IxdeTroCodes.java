/*
 * Integer constants for result and error codes. MvEventHandler builds an MvInfoBean with
 * errorNotReady when the MV info request fails or returns a non-zero code.
 */
package ixdetro;

public interface IxdeTroCodes extends error.Relay{
    //view回调code
    int errorNotReady = -1111;
    int errorCode12 = -12;
    int errorCode13 = -13;
    int errorCode14 = -14;
    int errorCode15 = -15;
    int errorCode16 = -16;
    int errorCode20 = -20;
    int errorCode21 = -21;
    int errorCode22 = -22;
    int errorCode23 = -23;
    int errorUnknown = -11111;
    int codeAbove200001 = 200001;
    int codeMinusOne = -1;
    int codeZero = 0;
    int codeThousand = 1000;
    int codeThousandOne = 1001;
    int codeAbove200003 = 200003;
    int codeAbove200004 = 200004;
    int codeAbove200006 = 200006;
    int codeAbove200302 = 200302;
}
