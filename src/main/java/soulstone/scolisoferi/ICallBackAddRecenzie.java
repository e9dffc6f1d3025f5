package soulstone.scolisoferi;

/**
 * Callback receiving a new review's author and comment text.
 */
public interface ICallBackAddRecenzie {

    public void addRecenzie(String autor, String comentariu);
}
