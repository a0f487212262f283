package jp.supership.vamp;

/** Stand-in for VAMP's error (see VAMP), which the stand-in never reports. */
public class VAMPError {
}
