/*
 * Callback that receives one selected judet string from its caller.
 */
package soulstone.scolisoferi;

public interface ICallBackListenerSelectedJudet {
    void selectedJudet(String judet);
}
