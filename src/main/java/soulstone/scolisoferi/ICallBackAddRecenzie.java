package soulstone.scolisoferi;

/**
 * Callback receiving a new review's title and comment text.
 */
public interface ICallBackAddRecenzie {

    public void addRecenzie(String titlu, String comentariu);
}
