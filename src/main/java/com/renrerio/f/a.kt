/*
 * Selects one entry of a size array, either by the lowest a() among entries whose d() and c()
 * reach a target's, or by the a() nearest a given value.
 */
package com.renrerio.f

import kotlin.math.abs

class a constructor(private val sizes: Array<com.renrerio.type.a>) {

    /**
     * Sorts sizes in place, then keeps the earliest entry with the lowest qualifying a(). If no
     * entry qualifies, it returns the first sorted entry, and an empty array throws from first().
     */
    fun a(target: com.renrerio.type.a): com.renrerio.type.a {
        this.sizes.sort()
        var smallest = this.sizes.first()
        var smallestArea = Integer.MAX_VALUE
        for (size in this.sizes) {
            if (size.d() >= target.d() && size.c() >= target.c() && size.a() < smallestArea) {
                smallest = size
                smallestArea = size.a()
            }
        }
        return smallest
    }

    /**
     * Ties keep the earlier entry: for area 10 with a() values 8 then 12, the 8 stays because 2 <
     * 2 is false.
     */
    fun b(area: Int): com.renrerio.type.a {
        this.sizes.sort()
        var closest = this.sizes.first()
        for (size in this.sizes) {
            if (abs(area - size.a()) < abs(area - closest.a())) {
                closest = size
            }
        }
        return closest
    }

}
