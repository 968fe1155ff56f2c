/*
 * Declares an empty package-private class with no members.
 */
package com.cylarel.app.dialog;

class Placeholder {

}
