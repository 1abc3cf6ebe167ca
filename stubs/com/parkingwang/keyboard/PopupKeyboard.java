// Stand-in for parkingwang's vehicle-plate PopupKeyboard (not served by any registry): the code only declares a field of this type.
package com.parkingwang.keyboard;

public class PopupKeyboard {
}
