package notice

/** The notices of a screen; the geofence map keeps one while it is shown. */
class NoticeController
