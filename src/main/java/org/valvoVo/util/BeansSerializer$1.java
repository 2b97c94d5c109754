/*
 * Declares an empty package-private class with no fields or methods.
 */
package org.valvoVo.util;

class BeansSerializer$1
{
}
