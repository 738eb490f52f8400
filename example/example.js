// A shopping basket: a list of items, a price map, a Decimal total and a log line.
var Logger = dw.system.Logger;
var items = new dw.util.ArrayList('apple', 'pear', 'apple');
var prices = new dw.util.HashMap();
prices.apple = new dw.util.Decimal('0.45');
prices.pear = new dw.util.Decimal('0.80');

dw.system.Log.getNDC().push('basket');
var total = new dw.util.Decimal();
for each (var item in items) {
    total = total.add(prices[item]);
}
Logger.info('{0} items, the first is {1}', items.size(), items[0]);
Logger.info('Total before tax: ' + total);
dw.system.Log.getNDC().pop();

'total with 19% tax: ' + total.addPercent(19).round(2);
