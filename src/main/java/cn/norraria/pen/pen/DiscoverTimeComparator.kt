/*
 * Orders pen devices by discoverTime ascending; compareValues places null times first.
 */
package cn.norraria.pen.pen

private class DiscoverTimeComparator : Comparator<PenDevice> {
    override fun compare(o1: PenDevice, o2: PenDevice): Int {
        return compareValues(o1.discoverTime, o2.discoverTime)
    }
}
