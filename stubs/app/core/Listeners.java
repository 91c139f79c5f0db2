// Stand-in for the ad library's internal listeners: each holds the objects it was made from (the rest of the library is not here).
package app.core;

final class EventCallback extends Holder { EventCallback(Object... held) { super(held); } }
final class StreamListener extends Holder { StreamListener(Object... held) { super(held); } }
final class ProviderListener extends Holder { ProviderListener(Object... held) { super(held); } }
final class ActionListener extends Holder { ActionListener(Object... held) { super(held); } }
final class MappedListener extends Holder { MappedListener(Object... held) { super(held); } }
final class TimerListener extends Holder { TimerListener(Object... held) { super(held); } }
final class TimeoutListener extends Holder { TimeoutListener(Object... held) { super(held); } }
final class FormatListener extends Holder { FormatListener(Object... held) { super(held); } }
final class FilterListener extends Holder { FilterListener(Object... held) { super(held); } }
final class PermissionListener extends Holder { PermissionListener(Object... held) { super(held); } }
final class EventSink extends Holder { EventSink(Object... held) { super(held); } }
