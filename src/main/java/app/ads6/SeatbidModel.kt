package app.ads6

// Simple model for seatbids list
data class SeatbidModel(val seat: String, val bidList: List<*>)
